/*
 * Holds five child views of one row and switches them together between a selected and an
 * unselected look. The constructor finds each child once; select and deselect then set the
 * selected state of the two images and two texts and show or hide the triangle.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.contact.newfriend.connections.TriangleView;

public class ConnectionViewHolder
{

    public ImageView leftIcon;
    public ImageView rightIcon;
    public TextView  titleText;
    public TextView  subtitleText;
    public TriangleView triangle;

    /**
     * findViewById returns null for an id not present under paramView, so any field may be null,
     * which is why select and deselect check each one before use.
     */
    public ConnectionViewHolder(View paramView)
    {
        leftIcon = (ImageView)paramView.findViewById(2131371102);
        rightIcon = (ImageView)paramView.findViewById(2131371099);
        titleText = (TextView)paramView.findViewById(2131371103);
        subtitleText = (TextView)paramView.findViewById(2131371101);
        triangle = (TriangleView)paramView.findViewById(2131378231);
    }

    public void select()
    {
        if (leftIcon != null){
            leftIcon.setSelected(true);
        }
        if (rightIcon != null){
            rightIcon.setSelected(true);
        }
        if (titleText != null){
            titleText.setSelected(true);
        }
        if (subtitleText != null){
            subtitleText.setSelected(true);
        }
        if (triangle != null){
            triangle.setVisibility(View.VISIBLE);
        }
    }

    public void deselect()
    {
        if (leftIcon != null){
            leftIcon.setSelected(false);
        }
        if (rightIcon != null){
            rightIcon.setSelected(false);
        }
        if (titleText != null){
            titleText.setSelected(false);
        }
        if (subtitleText != null){
            subtitleText.setSelected(false);
        }
        // INVISIBLE rather than GONE keeps the triangle's space in the layout, so hiding it does
        // not shift neighbouring views.
        if (triangle != null){
            triangle.setVisibility(View.INVISIBLE);
        }
    }
}
