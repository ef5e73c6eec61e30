/*
 * Main-handler step that hands the load task's image list to the adapter as its selected paths
 * once the buckets have been rescanned.
 */
package unnamed;

class SimilarImageRefreshTask implements Runnable {

    final SimilarImageLoadTask task;

    SimilarImageRefreshTask(SimilarImageLoadTask task) {

        this.task = task;

    }

    @Override
    public void run() {
        this.task.adapter.setSelectedPaths(this.task.images);
    }

}
