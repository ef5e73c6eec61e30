/*
 * Caches up to five detached page views for PhotoPagerAdapter. destroyItem feeds it through
 * recycle. instantiateItem drains it with obtain, which takes the oldest view, or with
 * takeByPosition during custom transitions.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.troop.ablum.preview.AsyncMultiTransformImageView;

import java.util.ArrayList;

class ViewRecycler2 {
  final PhotoPagerAdapter adapter;
  private static final int MAX_CACHED_VIEWS = 5;
  private ArrayList cache;

  ViewRecycler2(PhotoPagerAdapter adapter) {
    this.adapter = adapter;
    this.cache = new ArrayList();
  }

  public void recycle(View view) {
    // During a custom transition, drawables and progress text are kept, so a page reclaimed by
    // takeByPosition still shows its content.
    if (!this.adapter.viewer.hasCustomTransition) {
      ((AsyncMultiTransformImageView) view.findViewById(R.id.image)).setImageDrawable(null);
      ((AsyncMultiTransformImageView) view.findViewById(R.id.thumbnail)).setImageDrawable(null);
      ((TextView) view.findViewById(R.id.progress_text)).setText("");
    }

    if (this.cache.size() < MAX_CACHED_VIEWS) {
      // Views beyond the limit are dropped. Cached views get a zero-size layout.
      view.layout(0, 0, 0, 0);
      this.cache.add(view);
    }

  }

  public View obtain() {
    return this.cache.size() > 0 ? (View) this.cache.remove(0) : null;
  }

  public View takeByPosition(int position) {
    for (int i = 0; i < this.cache.size(); i++) {
      View view = (View) this.cache.get(i);
      // Matches the position tag set in instantiateItem and removes the first match from the
      // cache.
      if (position == (Integer) view.getTag()) {
        return (View) this.cache.remove(i);
      }
    }

    return null;
  }

  public int getCachedCount() {
    return this.cache.size();
  }

  public void clear() {
    this.cache.clear();
  }
}
