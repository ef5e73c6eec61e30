package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Gives access to the cloud file tab's state
 */
public interface CloudFileTabDelegate {
    
    /**
     * Stores the footer text view and returns its click listener
     * @return the click listener
     */
    View.OnClickListener createClickListener(TextView lastButton);
    
    /**
     * Returns whether the data has been loaded
     * @return true if loaded
     */
    boolean isLoaded();
    
    /**
     * Returns whether the tab is in edit mode
     * @return true if in edit mode
     */
    boolean isEditMode();
    
    /**
     * Returns whether selection is enabled
     * @return true if selection enabled
     */
    boolean isSelectionEnabled();
}
