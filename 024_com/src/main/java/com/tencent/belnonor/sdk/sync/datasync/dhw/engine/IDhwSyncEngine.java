/*
 * Contract for a sync engine: setters for its network adapter, data and sync types, data sources
 * and settings, plus start, which returns an int, and stop.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.engine;

import com.tencent.belnonor.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.belnonor.sdk.sync.datasync.SyncSettings;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;

public interface IDhwSyncEngine {
	public void	setNetAdapter( INetAdapter netAdapter );
	public void	setDataType( int dataType );
	public void	setSyncType( int syncType );
	public void	addDataSource( IDhwDataCtrl source );
	public void	setConfigure( SyncSettings configure );
	
	public int	start(  );
	
	public void	stop(  );
}
