package cs.httpeng;

import android.util.Log;

import java.util.Random;

public class HttpDownLoadManager  {
	private static final String tag            = "TestManager";
	
	private int m_producer_count = 0; //used to count number of producers
	private int m_consumer_count = 0; //used to count number of consumers
	private Random m_rand = new Random();//created for generating random integer
	private SemQueue m_sq = new SemQueue();
	
	/**
	 * Every producer thread runs this one Runnable; the ids come from a counter guarded by the
	 * manager's lock, so each thread gets its own id.
	 */
	private Runnable m_producer = new Runnable() {

		@Override
		public void run() {
			int prd_id;
			synchronized (HttpDownLoadManager.this) { prd_id = m_producer_count++; }
			int prd_count = 0;
			int val_count = 0;
			String skey, sval;
			
			while(true) {
				// The key is "producerId,sequence", for example "0,3" for the fourth item from
				// producer 0.
				skey = Integer.toString(prd_id)+","+Integer.toString(prd_count++);
				sval = "prod " + Integer.toString(prd_id)+", data = "+Integer.toString(val_count++);
				m_sq.putData(skey, sval);
			    try {
					// Waits between 500 and 3,499 ms before producing again; an interrupt is only
					// printed and the loop goes on.
					Thread.sleep(500 +m_rand.nextInt(3000));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	private Runnable m_consumer =  new Runnable() {
		
		@Override
		public void run() {
			int con_id;
			synchronized (HttpDownLoadManager.this) { con_id = m_consumer_count++; }
			String sval;
			
			// Never exits; how long each pass waits depends on what getDataRand does when the
			// queue is empty.
			while(true) {
				sval = m_sq.getDataRand();
				Log.v( tag, "consumer " + Integer.toString(con_id) + " , out queue val = "+sval);
			}
		}
	};

	public void addConsumer() {
		Thread thd = new Thread( m_consumer );
		thd.start();
	}

	public void addProducer() {
		Thread thd = new Thread( m_producer );
		thd.start();
	}
}
