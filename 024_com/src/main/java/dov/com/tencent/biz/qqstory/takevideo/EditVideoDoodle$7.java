/*
 * Runnable that replaces the items in slot 1 of the outer editor's panel with an empty list. It
 * skips this when the editor's finished flag is set, so a run after finishing leaves the panel
 * untouched.
 */
package dov.com.tencent.biz.qqstory.takevideo;

import java.util.Collections;

import dov.com.tencent.biz.qqstory.takevideo.EditVideoDoodle;

public class EditVideoDoodle$7 implements Runnable {
    final EditVideoDoodle editVideoDoodle;


    @Override
    public void run() {
        if (!editVideoDoodle.finished) {
            editVideoDoodle.panel.setItems(1, Collections.EMPTY_LIST);
        }
    }


    public EditVideoDoodle$7(EditVideoDoodle editvideodoodle) {
        editVideoDoodle = editvideodoodle;
       
    }
}
