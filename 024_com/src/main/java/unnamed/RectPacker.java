/*
 * Lays out text blocks for a list of item specs inside a bounding rectangle with a free-rectangle
 * packer. pack seeds the free list with the bounds and carves out the fixed areas. It then keeps
 * picking a free rect, choosing an item and text size that fit, and splitting what is left into
 * new free rects, which may overlap. After that, leftover space is either merged into neighbouring
 * blocks (fillRemaining) or filled with extra blocks (fillLeftovers), and layoutCells positions
 * each block's labels. All working state lives in instance lists that reset clears at the start of
 * each pack, and the returned list is the blocks field itself; choices of rect, item, size and
 * cell order draw on LayoutConfig.specialProxyClasses, and the static LayoutConfig.tickCount sets
 * minimum sizes and gaps.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Packs text blocks of the given items into a bounding rectangle, keeping clear of the fixed areas.
 */
public class RectPacker {
    /**
     * Working copy of the requested items; findItemFor reorders it in place by sorting and by
     * swapping the chosen item to index 0, so its order changes during a call.
     */
    public ArrayList<ItemSpec> items = new ArrayList<>();
    public Rect bounds = new Rect();
    /**
     * Unoccupied areas still available; splitFreeRect can add pieces that overlap, so this is a
     * set of possibly overlapping areas rather than a partition.
     */
    public ArrayList<Rect> freeRects = new ArrayList<>();
    /**
     * Rects that fillRemaining handed to existing blocks.
     */
    public ArrayList<Rect> placedRects = new ArrayList<>();
    public ArrayList<Rect> fixedRects = new ArrayList<>();
    /**
     * Holds the fixed areas plus every child that splitFreeRect records with covered set to true.
     */
    public ArrayList<Rect> coveredRects = new ArrayList<>();
    /**
     * Result list; pack returns this same object and reset clears it on the next call, so a caller
     * that keeps it across calls sees it emptied and refilled.
     */
    public ArrayList<LayoutBlock> blocks = new ArrayList<>();
    /**
     * Free rects for which findItemFor found nothing since the last successful placement;
     * pickNextRect steers away from them, and any success clears the list.
     */
    public ArrayList<Rect> failedRects = new ArrayList<>();
    /**
     * Scratch area for the leftover-strip tests in placeWithinRect; each call overwrites it.
     */
    private Rect scratchRect = new Rect();
    /**
     * While true, findItemFor uses fixed settings: horizontal ordering, centered x, bottom-aligned
     * y and a pick from all items.
     */
    private boolean firstPass;

    /**
     * Returns an empty list when items are null or empty or bounds are null. Otherwise phases run
     * in a fixed order: carve fixed rects, one first-pass placement, the randomized main loop, a
     * strict fillRemaining, item resolution with tickCount setup, fillLeftovers, then a relaxed
     * fillRemaining. Entries of inputFixedRects are kept by reference.
     */
    public ArrayList<LayoutBlock> pack(ArrayList<ItemSpec> requestedItems, Rect inputBounds, ArrayList<Rect> inputFixedRects) {
        reset();
        if (requestedItems == null || requestedItems.isEmpty() || inputBounds == null) {
            return this.blocks;
        }
        System.currentTimeMillis();
        this.items.addAll(requestedItems);
        this.bounds.set(inputBounds);
        boolean hasFixedRects = false;
        if (inputFixedRects != null && !inputFixedRects.isEmpty()) {
            this.fixedRects.addAll(inputFixedRects);
            hasFixedRects = true;
        }
        // The bounds object itself starts the free list; splitFreeRect removes it once something
        // is cut out of it.
        this.freeRects.add(this.bounds);
        if (hasFixedRects) {
            for (Rect fixedRect : this.fixedRects) {
                // Each fixed area is recorded as covered and carved out of the current free rects
                // by subtractFromFree.
                this.coveredRects.add(fixedRect);
                subtractFromFree(fixedRect);
                // Merging after each carve keeps the list small before the next fixed rect is
                // subtracted.
                mergeFreeRects();
            }
            this.firstPass = true;
            // The first-pass placement goes into the first free rect left after carving, so at
            // least one free rect has to remain here.
            Rect initialRect = this.freeRects.get(0);
            Rect firstMatch = findItemFor(initialRect);
            if (firstMatch != null) {
                // Splitting replaces the picked rect with its leftover pieces; subtracting then
                // cuts the new block out of any other free rect it overlaps.
                splitFreeRect(initialRect, firstMatch, true);
                subtractFromFree(firstMatch);
                mergeFreeRects();
            }
            this.firstPass = false;
        }
        int attempts = 0;
        int failures = 0;
        // The loop ends when no free rect is left, after 200 picks, after 100 failed picks, or
        // when pickNextRect finds only failed rects; failures are not reset on success, so the 100
        // counts across the whole loop.
        while (this.freeRects.size() > 0 && attempts < 200 && failures < 100) {
            attempts++;
            Rect current = pickNextRect();
            if (current == null) {
                break;
            }
            Rect matched = findItemFor(current);
            if (matched == null) {
                failures++;
                // A failed rect stays in freeRects; only pickNextRect avoids it.
                this.failedRects.add(current);
            } else {
                this.failedRects.clear();
                splitFreeRect(current, matched, true);
                subtractFromFree(matched);
                mergeFreeRects();
            }
        }
        // Strict pass: only free rects that findBlockFor accepts without relaxing are absorbed
        // into blocks before the leftover pass.
        fillRemaining(false);
        // tickCount is static, so this call's main loop used whatever value was left before (for
        // example by a previous pack call), and the value set here is what placeWithinRect reads
        // in the next call's main loop.
        LayoutConfig.tickCount = 12;
        boolean allLegacyItems = true;
        for (ItemSpec item : this.items) {
            item.resolve();
            // Stays true only if every item's count is 13 after resolve; once one item differs the
            // && keeps it false.
            allLegacyItems = item.count == 13 && allLegacyItems;
        }
        if (allLegacyItems) {
            LayoutConfig.tickCount = 8;
        }
        // fillLeftovers runs before the relaxed fillRemaining, so new blocks claim space first and
        // the relaxed pass then lets blocks absorb free rects of any size.
        fillLeftovers();
        fillRemaining(true);
        return this.blocks;
    }

    /**
     * Clears the lists in place rather than replacing them, so the blocks list returned by the
     * previous call is emptied too.
     */
    private void reset() {
        this.items.clear();
        this.bounds.setEmpty();
        this.freeRects.clear();
        this.placedRects.clear();
        this.fixedRects.clear();
        this.coveredRects.clear();
        this.blocks.clear();
        this.failedRects.clear();
        this.scratchRect.setEmpty();
        this.firstPass = false;
    }

    /**
     * Removes source from freeRects and adds the parts of source outside child, chosen by which
     * corners or edges child shares with source; callers pass a child inside source. With source
     * (0,0,100,100) and child (0,0,40,30), only the top-left corner matches, giving (40,0,100,100)
     * and (0,30,100,100), which overlap in (40,30,100,100). covered only controls whether child is
     * logged in coveredRects.
     */
    private void splitFreeRect(Rect source, Rect child, boolean covered) {
        this.freeRects.remove(source);
        if (covered) {
            this.coveredRects.add(child);
        }
        // An exact fit leaves no remainder.
        if (child.equals(source)) {
            return;
        }
        Point sourceTopLeft = new Point(source.left, source.top);
        Point sourceBottomLeft = new Point(source.left, source.bottom);
        Point sourceTopRight = new Point(source.right, source.top);
        Point sourceBottomRight = new Point(source.right, source.bottom);
        Point childTopLeft = new Point(child.left, child.top);
        Point childBottomLeft = new Point(child.left, child.bottom);
        Point childTopRight = new Point(child.right, child.top);
        Point childBottomRight = new Point(child.right, child.bottom);
        // Child spans the full height on the left, so only the strip to its right remains; the
        // next three cases do the same for the top, right and bottom edges.
        if (sourceTopLeft.equals(childTopLeft) && sourceBottomLeft.equals(childBottomLeft)) {
            this.freeRects.add(new Rect(child.right, child.top, source.right, source.bottom));
            return;
        }
        if (sourceTopLeft.equals(childTopLeft) && sourceTopRight.equals(childTopRight)) {
            this.freeRects.add(new Rect(child.left, child.bottom, source.right, source.bottom));
            return;
        }
        if (sourceBottomRight.equals(childBottomRight) && sourceTopRight.equals(childTopRight)) {
            this.freeRects.add(new Rect(source.left, source.top, child.left, child.bottom));
            return;
        }
        if (sourceBottomLeft.equals(childBottomLeft) && sourceBottomRight.equals(childBottomRight)) {
            this.freeRects.add(new Rect(source.left, source.top, child.right, child.top));
            return;
        }
        // Only one corner is shared: two full-length strips are added that overlap beyond the
        // child's opposite corner.
        if (sourceTopLeft.equals(childTopLeft)) {
            this.freeRects.add(new Rect(child.right, source.top, source.right, source.bottom));
            this.freeRects.add(new Rect(source.left, child.bottom, source.right, source.bottom));
            return;
        }
        if (sourceTopRight.equals(childTopRight)) {
            this.freeRects.add(new Rect(source.left, source.top, child.left, source.bottom));
            this.freeRects.add(new Rect(source.left, child.bottom, source.right, source.bottom));
            return;
        }
        if (sourceBottomRight.equals(childBottomRight)) {
            this.freeRects.add(new Rect(source.left, source.top, child.left, source.bottom));
            this.freeRects.add(new Rect(source.left, source.top, source.right, child.top));
            return;
        }
        if (sourceBottomLeft.equals(childBottomLeft)) {
            this.freeRects.add(new Rect(source.left, source.top, source.right, child.top));
            this.freeRects.add(new Rect(child.right, source.top, source.right, source.bottom));
            return;
        }
        // Child spans the full width in the middle, leaving strips above and below; the next case
        // is the same across the height.
        if (source.left == child.left && source.right == child.right) {
            this.freeRects.add(new Rect(source.left, source.top, source.right, child.top));
            this.freeRects.add(new Rect(source.left, child.bottom, source.right, source.bottom));
            return;
        }
        if (source.top == child.top && source.bottom == child.bottom) {
            this.freeRects.add(new Rect(source.left, source.top, child.left, source.bottom));
            this.freeRects.add(new Rect(child.right, source.top, source.right, source.bottom));
            return;
        }
        // Child touches one edge only, leaving three strips, each reaching the source's full width
        // or height.
        if (source.left == child.left) {
            this.freeRects.add(new Rect(source.left, source.top, source.right, child.top));
            this.freeRects.add(new Rect(child.right, source.top, source.right, source.bottom));
            this.freeRects.add(new Rect(source.left, child.bottom, source.right, source.bottom));
            return;
        }
        if (source.top == child.top) {
            this.freeRects.add(new Rect(source.left, source.top, child.left, source.bottom));
            this.freeRects.add(new Rect(source.left, child.bottom, source.right, source.bottom));
            this.freeRects.add(new Rect(child.right, source.top, source.right, source.bottom));
            return;
        }
        if (source.right == child.right) {
            this.freeRects.add(new Rect(source.left, source.top, source.right, child.top));
            this.freeRects.add(new Rect(source.left, source.top, child.left, source.bottom));
            this.freeRects.add(new Rect(source.left, child.bottom, source.right, source.bottom));
            return;
        }
        if (source.bottom == child.bottom) {
            this.freeRects.add(new Rect(source.left, source.top, child.left, source.bottom));
            this.freeRects.add(new Rect(source.left, source.top, source.right, child.top));
            this.freeRects.add(new Rect(child.right, source.top, source.right, source.bottom));
            return;
        }
        // Child lies strictly inside, leaving four strips around it that overlap at the corners.
        this.freeRects.add(new Rect(source.left, source.top, source.right, child.top));
        this.freeRects.add(new Rect(source.left, source.top, child.left, source.bottom));
        this.freeRects.add(new Rect(child.right, source.top, source.right, source.bottom));
        this.freeRects.add(new Rect(source.left, child.bottom, source.right, source.bottom));
    }

    /**
     * Cuts block out of every free rect it overlaps by splitting each at the overlap. Walking down
     * from the original count skips the pieces appended at the end, which lie outside block
     * anyway. Rect.intersect needs a positive-area overlap, so rects that only touch block stay
     * untouched.
     */
    private void subtractFromFree(Rect block) {
        int originalCount = this.freeRects.size();
        Rect intersection = new Rect();
        for (int i = originalCount - 1; i >= 0; i--) {
            Rect free = this.freeRects.get(i);
            // Reset every time, because intersect overwrites the rect it is called on.
            intersection.set(block);
            if (intersection.intersect(free)) {
                splitFreeRect(free, intersection, false);
            }
        }
    }

    /**
     * Single backward pass: each rect is unioned into the first earlier rect that canMerge accepts
     * and then removed; a rect with no partner that is at most 1 px wide or tall is dropped.
     * Removing while walking down keeps lower indices valid, and the grown neighbour is visited
     * later, so it can merge again. A list of one rect is left as it is, even if that rect is
     * thin.
     */
    private void mergeFreeRects() {
        if (this.freeRects.size() <= 1) {
            return;
        }
        Rect neighbor = null;
        for (int i = this.freeRects.size() - 1; i >= 0; i--) {
            Rect free = this.freeRects.get(i);
            boolean hasNeighbor = false;
            int j = i - 1;
            while (true) {
                if (j < 0) {
                    break;
                }
                neighbor = this.freeRects.get(j);
                if (!canMerge(free, neighbor)) {
                    j--;
                } else {
                    hasNeighbor = true;
                    break;
                }
            }
            if (hasNeighbor) {
                // union yields the bounding box, so rects that differ by up to 2 px in width or
                // offset grow slightly past either original.
                neighbor.union(free);
                this.freeRects.remove(free);
            } else if (free.width() <= 1 || free.height() <= 1) {
                this.freeRects.remove(free);
            }
        }
    }

    /**
     * Sorts free rects with RectAreaComparator and takes one of the first up to three, at the
     * index that LayoutConfig.specialProxyClasses.nextInt gives. If that rect already failed, the
     * first non-failed rect in sorted order is used; null means all have failed, which ends the
     * main loop.
     */
    private Rect pickNextRect() {
        if (this.freeRects.isEmpty()) {
            return null;
        }
        Collections.sort(this.freeRects, new RectAreaComparator(this));
        int limit = Math.min(this.freeRects.size(), 3);
        Rect candidate = this.freeRects.get(LayoutConfig.specialProxyClasses.nextInt(limit));
        if (this.failedRects.contains(candidate)) {
            for (Rect rect : this.freeRects) {
                if (!this.failedRects.contains(rect)) {
                    return rect;
                }
            }
            return null;
        }
        return candidate;
    }

    /**
     * Chooses the alignment and item order for childBounds, then returns the area of the first
     * item placeItem can fit, or null. A direction of -1 anchors the block at the left or top, 1
     * at the right or bottom, and 0 centers it. Outside the first pass the block leans toward a
     * touching fixed rect and toward the nearer bounds edge: a child 500 from the bounds top and
     * 100 from the bottom gets yDir 1. placeItem adds the block to blocks as a side effect.
     */
    private Rect findItemFor(Rect childBounds) {
        boolean vertical;
        int xDir;
        int yDir;
        if (this.firstPass) {
            vertical = false;
            xDir = 0;
            yDir = 1;
        } else {
            xDir = -1;
            yDir = -1;
            if (!this.fixedRects.isEmpty()) {
                for (Rect fixed : this.fixedRects) {
                    if (fixed.left == childBounds.right) {
                        // Because of the else-if, a fixed rect at the child's right edge is not
                        // also checked against its bottom edge.
                        xDir = 1;
                    } else if (fixed.top == childBounds.bottom) {
                        yDir = 1;
                    }
                }
            }
            if (Math.abs(childBounds.top - this.bounds.top) > Math.abs(childBounds.bottom - this.bounds.bottom)) {
                yDir = 1;
            }
            if (Math.abs(childBounds.left - this.bounds.left) > Math.abs(childBounds.right - this.bounds.right)) {
                xDir = 1;
            }
            // Rects taller than they are wide ask ItemOrderComparator for vertical ordering.
            vertical = childBounds.width() < childBounds.height();
        }
        sortItems(this.items, vertical);
        int availWidth = this.bounds.width();
        int availHeight = this.bounds.height();
        // Once there are more than two items or a block is already placed, a block may use at most
        // 85% of the bounds' width and height: 1000x800 bounds and a 900x300 child give 850x300.
        if (this.items.size() > 2 || this.blocks.size() >= 1) {
            availHeight = (int) (availHeight * 0.85);
            availWidth = (int) (availWidth * 0.85);
        }
        // Width is capped by the scaled width and height by the scaled height, so one block never
        // dominates either axis.
        int blockW = Math.min(childBounds.width(), availWidth);
        int blockH = Math.min(childBounds.height(), availHeight);
        int selected = 0;
        // The first pass may pick any item; later picks come from the first three after sorting,
        // so the sort order biases the choice.
        if (this.firstPass) {
            selected = LayoutConfig.specialProxyClasses.nextInt(this.items.size());
        } else {
            int limit = Math.min(this.items.size(), 3);
            selected = LayoutConfig.specialProxyClasses.nextInt(limit);
        }
        // The chosen item is swapped to the front so it is tried first; the former front item
        // moves to the chosen index.
        if (selected != 0) {
            ItemSpec first = this.items.get(0);
            this.items.set(0, this.items.get(selected));
            this.items.set(selected, first);
        }
        Rect result = null;
        for (ItemSpec item : this.items) {
            result = placeItem(item, childBounds, blockW, blockH, xDir, yDir);
            if (result != null) {
                return result;
            }
        }
        return result;
    }

    /**
     * Grows existing blocks into free space instead of adding new ones. Each round re-sorts free
     * rects with RectPositionComparator, finds the first one findBlockFor can attach, cuts the
     * attached part out of all free rects and records it in placedRects. The method stops when
     * nothing attaches or after 100 rounds.
     */
    private void fillRemaining(boolean relaxed) {
        if (this.freeRects.isEmpty()) {
            return;
        }
        Rect scratch = new Rect();
        int guard = 0;
        while (this.freeRects.size() > 0 && guard < 100) {
            guard++;
            Collections.sort(this.freeRects, new RectPositionComparator(this));
            Rect free = null;
            Rect attachPoint = null;
            boolean attached = false;
            int count = this.freeRects.size();
            int i = 0;
            while (true) {
                if (i >= count) {
                    break;
                }
                free = this.freeRects.get(i);
                attachPoint = findBlockFor(free, relaxed);
                if (attachPoint == null) {
                    i++;
                } else {
                    attached = true;
                    break;
                }
            }
            if (!attached || free == null || attachPoint == null) {
                return;
            }
            // A fully absorbed rect is removed directly. A clipped slice from relaxed mode is cut
            // out by subtractFromFree, which leaves the rest of that rect free and also trims any
            // overlapping free rects.
            if (attachPoint.equals(free)) {
                this.freeRects.remove(free);
            }
            subtractFromFree(attachPoint);
            mergeFreeRects();
            this.placedRects.add(attachPoint);
        }
    }

    /**
     * Adds extra blocks in the remaining free rects, sizing the text to fill the rect. Each round
     * scans free rects in RectSizeComparator order, skips those under tickCount in width or
     * height, and uses the first rect where some item and span qualify. The method runs up to 200
     * rounds and stops at the first round that finds nothing.
     */
    private void fillLeftovers() {
        if (this.freeRects.isEmpty()) {
            return;
        }
        int guard = 0;
        Rect scratch = new Rect();
        while (this.freeRects.size() > 0 && guard < 200) {
            guard++;
            Collections.sort(this.freeRects, new RectSizeComparator(this));
            Rect free = null;
            ItemSpec match = null;
            int count = this.freeRects.size();
            int bestSpan = -1;
            // Only a default; it is overwritten with the computed size whenever a candidate
            // qualifies.
            int bestTextSize = LayoutConfig.tickCount;
            boolean found = false;
            int i = 0;
            while (true) {
                if (i < count) {
                    free = this.freeRects.get(i);
                    if (free.width() < LayoutConfig.tickCount || free.height() < LayoutConfig.tickCount) {
                        i++;
                    } else {
                        for (ItemSpec item : this.items) {
                            for (Integer span : item.spanOptions) {
                                // A pair qualifies when the item's line width at text size
                                // tickCount fits within width * span and span lines of tickCount
                                // fit the height.
                                if (free.width() * span.intValue() >= item.ratio * LayoutConfig.tickCount) {
                                    if (free.height() >= LayoutConfig.tickCount * span.intValue()) {
                                        float lineRatio = item.ratio / span.intValue();
                                        float maxRowHeight = span.intValue();
                                        // Text size is limited by both axes: free 300x100, ratio 6
                                        // and span 1 give lineRatio 6 and size min(300/6, 100/1) =
                                        // 50.
                                        float size = Math.min(free.width() / lineRatio, free.height() / maxRowHeight) / 4.0f * 4.0f;
                                        float wastePx = (free.width() - (lineRatio * size)) * free.height();
                                        float leftoverPx = (free.height() - (maxRowHeight * size)) * free.width();
                                        // The summed pixel remainders are compared with a float
                                        // near Integer.MAX_VALUE, which only very large remainders
                                        // exceed; each qualifying pair overwrites the previous
                                        // one, so the last item and span in iteration order win
                                        // within the chosen rect.
                                        if (wastePx + leftoverPx < 2.14748365E9f) {
                                            found = true;
                                            bestSpan = span.intValue();
                                            match = item;
                                            bestTextSize = (int) size;
                                        }
                                    }
                                }
                            }
                        }
                        if (found) {
                            break;
                        }
                        i++;
                    }
                } else {
                    break;
                }
            }
            if (!found || free == null || bestSpan <= 0 || match == null) {
                return;
            }
            // The rect is removed before placement, so if placeWithinRect returns null the method
            // returns with it already gone.
            this.freeRects.remove(free);
            // Continuing the example, ratio 6, size 50 and span 1 give a 300-wide, 50-tall content
            // box, anchored top-left; the strip test uses tickCount as its gap.
            int lineWidth = (int) ((match.ratio * bestTextSize) / bestSpan);
            int lineHeight = bestTextSize * bestSpan;
            int paddingV = bestTextSize;
            int paddingH = LayoutConfig.tickCount;
            Rect area = placeWithinRect(free, free.width(), free.height(), lineWidth, lineHeight, -1, -1, paddingV, paddingH);
            if (area != null) {
                // free is no longer in the list, so this only adds the leftover pieces and records
                // area as covered.
                splitFreeRect(free, area, true);
                LayoutBlock block = new LayoutBlock(match, -1, area, bestTextSize, false, bestSpan);
                layoutCells(block, area);
                this.blocks.add(block);
                subtractFromFree(area);
                mergeFreeRects();
            } else {
                return;
            }
        }
    }

    /**
     * Searches for a text size and span at which item fits in sourceRect within maxBlockW x
     * maxBlockH, shrinking the size up to ten times but never below 24. Each size is checked
     * against the area cap (textSize times ratio * textSize), then spans are tried in order until
     * placeWithinRect returns a rect. Example: ratio 5 and size 40 give a 200-wide line, so span 2
     * asks for a 100x80 block.
     */
    private Rect placeItem(ItemSpec item, Rect sourceRect, int maxBlockW, int maxBlockH, int xAlign, int yAlign) {
        int chosenTextSize;
        int maxArea = maxBlockW * maxBlockH;
        int sz = item.maxSize;
        if (item.weight >= 1) {
            // With weight at least 1, the start size is maxSize scaled by 0.95 minus the
            // nextInt(10) draw over 100, clamped at 24 and floored to a multiple of 4: maxSize 60
            // with a draw of 5 gives 54, then 52. Other items start at maxSize unrounded.
            chosenTextSize = Math.max(24, (int) (sz * (0.95f - (LayoutConfig.specialProxyClasses.nextInt(10) / 100.0f)))) / 4 * 4;
        } else {
            chosenTextSize = sz;
        }
        int chosenSpan = 1;
        Rect bestRect = null;
        // Shrink the text size step by step until a block fits
        for (int attempt = 0; attempt < 10; attempt++) {
            // An item with weight below 1 and maxSize under 24 is never tried and yields null.
            if (chosenTextSize < 24) {
                break;
            }
            int lineWidth = (int) (item.ratio * chosenTextSize);
            if (maxArea >= chosenTextSize * lineWidth) {
                Iterator<Integer> it = item.spanOptions.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Integer span = it.next();
                    chosenSpan = span.intValue();
                    int lineHeight = chosenTextSize * chosenSpan;
                    int characterWidth = lineWidth / chosenSpan;
                    bestRect = placeWithinRect(sourceRect, maxBlockW, maxBlockH, characterWidth, lineHeight, xAlign, yAlign, chosenTextSize, 24);
                    if (bestRect != null) {
                        break;
                    }
                }
            }
            // Stops on success or once the size has reached 24, so 24 is the smallest size
            // attempted.
            if (bestRect != null || chosenTextSize <= 24) {
                break;
            }
            // Each retry scales by 0.95 minus the nextInt(6) draw over 100, clamped at 24 and
            // floored to a multiple of 4.
            chosenTextSize = Math.max(24, (int) (chosenTextSize * (0.95f - (LayoutConfig.specialProxyClasses.nextInt(6) / 100.0f)))) / 4 * 4;
        }
        // chosenSpan holds the last span tried, which is the one that fit whenever bestRect is
        // set.
        if (bestRect == null || chosenSpan <= 0) {
            return null;
        }
        LayoutBlock block = new LayoutBlock(item, -1, bestRect, chosenTextSize, true, chosenSpan);
        layoutCells(block, bestRect);
        this.blocks.add(block);
        return bestRect;
    }

    /**
     * Returns a rect inside bounds that holds a width x height content box, anchored per xAlign
     * and yAlign, or null when the content exceeds maxWidth or maxHeight. Along each axis the
     * block takes the whole maximum unless the strip beside the content could still host an item
     * or merge with another free rect. In that case it takes only the content, plus 8 px when the
     * strip stays usable after losing 8 px. Example: maxWidth 500 and content 300, left-aligned: a
     * usable 200 px strip shrinks to 192; if it is still usable the width is 308, otherwise 300.
     */
    private Rect placeWithinRect(Rect bounds, int maxWidth, int maxHeight, int width, int height, int xAlign, int yAlign, int allowedProximity, int minGap) {
        if (height > maxHeight || width > maxWidth) {
            return null;
        }
        // Take the whole available width unless the leftover strip can still be used
        int adjustedWidth = maxWidth;
        // The strip test runs only when bounds leave at least tickCount + 8 beside the content; a
        // narrower leftover is absorbed into the block.
        if (bounds.width() - width >= LayoutConfig.tickCount + 8) {
            this.scratchRect.set(bounds);
            if (xAlign == -1) {
                this.scratchRect.left += width;
            } else if (xAlign == 1) {
                this.scratchRect.right -= width;
            } else {
                // For centered content the strip is the margin on one side, half of the leftover
                // width.
                this.scratchRect.right = this.scratchRect.left + ((this.scratchRect.width() - width) / 2);
            }
            if (isNearOccupied(this.scratchRect, bounds, minGap)) {
                if (this.scratchRect.width() > minGap + 8) {
                    if (xAlign == -1) {
                        this.scratchRect.left += 8;
                    } else if (xAlign == 1) {
                        this.scratchRect.right -= 8;
                    } else {
                        this.scratchRect.right -= 8;
                    }
                    // Moving the strip edge 8 px away models a gap; if the strip is still usable,
                    // the block keeps content + 8, so the gap belongs to the block.
                    adjustedWidth = isNearOccupied(this.scratchRect, bounds, minGap) ? width + 8 : width;
                } else {
                    adjustedWidth = width;
                }
            }
        }
        // Same for the height
        int adjustedHeight = maxHeight;
        // The same rules apply vertically.
        if (bounds.height() - height >= LayoutConfig.tickCount + 8) {
            this.scratchRect.set(bounds);
            if (yAlign == -1) {
                this.scratchRect.top += height;
            } else if (yAlign == 1) {
                this.scratchRect.bottom -= height;
            } else {
                this.scratchRect.bottom = this.scratchRect.top + ((this.scratchRect.bottom - this.scratchRect.height()) / 2);
            }
            if (isNearOccupied(this.scratchRect, bounds, minGap)) {
                if (this.scratchRect.height() > minGap + 8) {
                    if (yAlign == -1) {
                        this.scratchRect.top += 8;
                    } else if (yAlign == 1) {
                        this.scratchRect.bottom -= 8;
                    } else {
                        this.scratchRect.bottom -= 8;
                    }
                    adjustedHeight = isNearOccupied(this.scratchRect, bounds, minGap) ? height + 8 : height;
                } else {
                    adjustedHeight = height;
                }
            }
        }
        // Starts from a copy of bounds and trims it to the adjusted size from the anchored edge,
        // or centers it when the alignment is 0.
        Rect result = new Rect(bounds);
        if (yAlign == -1) {
            result.bottom = result.top + adjustedHeight;
        } else if (yAlign == 1) {
            result.top = result.bottom - adjustedHeight;
        } else {
            result.top += (result.height() - adjustedHeight) / 2;
            result.bottom = result.top + adjustedHeight;
        }
        if (xAlign == -1) {
            result.right = result.left + adjustedWidth;
        } else if (xAlign == 1) {
            result.left = result.right - adjustedWidth;
        } else {
            result.left += (result.width() - adjustedWidth) / 2;
            result.right = result.left + adjustedWidth;
        }
        return result;
    }

    /**
     * True when test could still be used: some item fits in it at text size minGap, or it lines up
     * with a free rect other than sourceRect (compared by identity) that mergeFreeRects could
     * grow.
     */
    private boolean isNearOccupied(Rect test, Rect sourceRect, int minGap) {
        for (ItemSpec item : this.items) {
            if (itemFitsIn(item, test, minGap)) {
                return true;
            }
        }
        for (Rect free : this.freeRects) {
            if (free != sourceRect && canMerge(free, test)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks every span with 8 px of slack per axis: ratio 5 and textSize 24 need (width + 8) *
     * span >= 120 and height + 8 >= 24 * span, so span 2 needs width >= 52 and height >= 40.
     */
    private boolean itemFitsIn(ItemSpec item, Rect container, int textSize) {
        for (Integer span : item.spanOptions) {
            if ((container.width() + 8) * span.intValue() >= item.ratio * textSize && container.height() + 8 >= span.intValue() * textSize) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the part of free that a block absorbed, growing that block's area by union and
     * re-laying its cells, or null. In strict mode free may join only if its area is under a fifth
     * of the block's area or at most 576, and only when canMerge accepts it. Blocks are tried in
     * placement order, and the first match wins.
     */
    private Rect findBlockFor(Rect free, boolean relaxed) {
        int freeArea = free.width() * free.height();
        for (LayoutBlock block : this.blocks) {
            int blockArea = block.area.width() * block.area.height();
            if ((relaxed || freeArea * 5 < blockArea || freeArea <= 576) && canMerge(free, block.area)) {
                block.area.union(free);
                layoutCells(block, block.area);
                return free;
            }
            // Relaxed mode also lets a free rect that spans the block horizontally (or vertically)
            // give up the slice lined up with the block's columns (or rows), if that slice then
            // passes canMerge.
            if (relaxed) {
                Rect relaxedRect = new Rect(free);
                boolean relaxedAttach = false;
                if (relaxedRect.left <= block.area.left && relaxedRect.right >= block.area.right) {
                    relaxedRect.left = block.area.left;
                    relaxedRect.right = block.area.right;
                    relaxedAttach = true;
                } else if (free.top <= block.area.top && free.bottom >= block.area.bottom) {
                    relaxedRect.top = block.area.top;
                    relaxedRect.bottom = block.area.bottom;
                    relaxedAttach = true;
                }
                if (relaxedAttach && canMerge(relaxedRect, block.area)) {
                    block.area.union(relaxedRect);
                    layoutCells(block, block.area);
                    // Returns the clipped slice rather than free, so fillRemaining subtracts only
                    // the slice and the rest of free stays available.
                    return relaxedRect;
                }
            }
        }
        return null;
    }

    /**
     * True when one rect contains the other, or when they line up on one axis within 2 px and
     * overlap or leave a gap of at most 1 px: same width and left edge for vertical neighbours,
     * same height and top for horizontal ones. Example: (0,0,100,50) and (1,49,100,80) differ by 1
     * in width and left, and 50 + 2 > 49, so they merge.
     */
    private boolean canMerge(Rect a, Rect b) {
        if (a.contains(b) || b.contains(a)) {
            return true;
        }
        if (Math.abs(a.width() - b.width()) <= 2 && Math.abs(a.left - b.left) <= 2 && ((a.top < b.top && a.bottom + 2 > b.top) || (b.top < a.top && b.bottom + 2 > a.top))) {
            return true;
        }
        return Math.abs(a.height() - b.height()) <= 2 && Math.abs(a.top - b.top) <= 2 && ((a.left < b.left && a.right + 2 > b.left) || (b.left < a.left && b.right + 2 > a.left));
    }

    /**
     * Sorts in place with ItemOrderComparator, which receives this packer, the vertical flag and
     * the list itself.
     */
    private void sortItems(ArrayList<ItemSpec> candidates, boolean vertical) {
        Collections.sort(candidates, new ItemOrderComparator(this, vertical, candidates));
    }

    /**
     * Positions each label of the block inside the given area, aligned against the edges it touches.
     */
    private void layoutCells(LayoutBlock block, Rect bounds) {
        block.cells.clear();
        // The item's labels are spread over rows lines of count / rows columns; integer division
        // means labels beyond columns * rows are not laid out.
        int rows = block.lines;
        int textSize = block.textSize;
        float ratio = block.item.ratio;
        // An edge within 1 px of the bounds or of a fixed rect counts as pinned; firstCol is the
        // left side, lastCol the right, lastRow the top and firstRow the bottom.
        boolean firstCol = Math.abs(bounds.left - this.bounds.left) <= 1;
        boolean lastCol = Math.abs(bounds.right - this.bounds.right) <= 1;
        boolean lastRow = Math.abs(bounds.top - this.bounds.top) <= 1;
        boolean firstRow = Math.abs(bounds.bottom - this.bounds.bottom) <= 1;
        if (!this.fixedRects.isEmpty()) {
            for (Rect fixed : this.fixedRects) {
                if (Math.abs(fixed.left - bounds.right) <= 1) {
                    lastCol = true;
                }
                if (Math.abs(fixed.right - bounds.left) <= 1) {
                    firstCol = true;
                }
                if (Math.abs(fixed.top - bounds.bottom) <= 1) {
                    firstRow = true;
                }
                if (Math.abs(fixed.bottom - bounds.top) <= 1) {
                    lastRow = true;
                }
            }
        }
        int hAlign = 0;
        boolean horizontallyCentered = false;
        // Pinned on both sides spreads cells edge to edge, pinned on neither side spaces them with
        // equal margins, and pinned on one side anchors them there with hAlign -1 (left) or 1
        // (right).
        if (firstCol && lastCol) {
            horizontallyCentered = true;
        } else if (!firstCol && !lastCol) {
            horizontallyCentered = false;
        } else if (firstCol) {
            hAlign = -1;
        } else if (lastCol) {
            hAlign = 1;
        }
        int vAlign = 0;
        boolean verticallyCentered = false;
        if (lastRow && firstRow) {
            verticallyCentered = true;
        } else if (!lastRow && !firstRow) {
            verticallyCentered = false;
        } else if (lastRow) {
            vAlign = -1;
        } else if (firstRow) {
            vAlign = 1;
        }
        int columns = block.item.count / rows;
        // Slack is the area width minus textSize * ratio / rows, the same line width that
        // placeItem and fillLeftovers reserve.
        float totalWidth = bounds.width() - ((textSize * ratio) / rows);
        int hSpacing = 0;
        float hSpacingF = 0;
        int hOffset = 0;
        // A single column is centered by offsetting it by half the slack.
        if (columns <= 1) {
            int maxContentWidth = (int) (totalWidth / 2.0f);
            hSpacing = maxContentWidth;
            hOffset = maxContentWidth;
        } else if (horizontallyCentered) {
            hSpacingF = (totalWidth - 0) / (columns - 1);
            hOffset = 0;
        } else if (hAlign == -1) {
            hSpacingF = (totalWidth - 0) / columns;
            hSpacing = (int) hSpacingF;
            hOffset = 0;
        } else if (hAlign == 1) {
            hSpacingF = (totalWidth - 0) / columns;
            hOffset = (int) hSpacingF;
        } else {
            hSpacingF = totalWidth / (columns + 1);
            int maxContentWidth = (int) hSpacingF;
            hSpacing = maxContentWidth;
            hOffset = maxContentWidth;
        }
        // Vertically the content is rows lines of textSize, and the same spacing rules apply with
        // rows in place of columns.
        float totalHeight = bounds.height() - (rows * textSize);
        int vSpacing = 0;
        float vSpacingF = 0;
        int vOffset = 0;
        if (rows <= 1) {
            vSpacingF = 0.0f;
            vOffset = (int) (totalHeight / 2.0f);
            vSpacing = vOffset;
        } else if (verticallyCentered) {
            vSpacingF = (totalHeight - 0) / (rows - 1);
            vOffset = 0;
        } else if (vAlign == -1) {
            vSpacingF = (totalHeight - 0) / rows;
            vSpacing = (int) vSpacingF;
            vOffset = 0;
        } else if (vAlign == 1) {
            vSpacingF = (totalHeight - 0) / rows;
            vOffset = (int) vSpacingF;
        } else {
            vSpacingF = totalHeight / (rows + 1);
            vSpacing = (int) vSpacingF;
            vOffset = vSpacing;
        }
        // Clamped at zero so an area smaller than its content never gets negative gaps or offsets;
        // the cells then run past the far edge.
        hSpacingF = Math.max(hSpacingF, 0.0f);
        hSpacing = Math.max(hSpacing, 0);
        hOffset = Math.max(hOffset, 0);
        vSpacingF = Math.max(vSpacingF, 0.0f);
        vSpacing = Math.max(vSpacing, 0);
        vOffset = Math.max(vOffset, 0);
        boolean reverseLayout = LayoutConfig.specialProxyClasses.nextBoolean();
        float currentY = bounds.top + vOffset;
        int r = 0;
        while (r < rows) {
            float currentX = bounds.left + hOffset;
            for (int c = 0; c < columns; c++) {
                int index = (r * columns) + c;
                // Two columns with more than two rows may be filled column by column
                if (reverseLayout && columns == 2 && rows > 2) {
                    // Column-major order: with 3 rows, row 0 shows labels 0 and 3, row 1 labels 1
                    // and 4, and row 2 labels 2 and 5.
                    index = c == 0 ? r : rows + r;
                }
                Pair<String, Float> textPair = (Pair) block.item.labels.get(index);
                // A label is its Float factor times textSize wide and textSize tall; only the
                // corners are rounded, while the running x and y stay in float so rounding errors
                // do not build up.
                Rect textRect = new Rect(Math.round(currentX), Math.round(currentY), Math.round((((Float) textPair.second).floatValue() * textSize) + currentX), Math.round(textSize + currentY));
                TextCell cell = new TextCell(textRect, (String) textPair.first);
                block.cells.add(cell);
                currentX = (((Float) textPair.second).floatValue() * textSize) + currentX + hSpacingF;
            }
            r++;
            currentY = textSize + currentY + vSpacingF;
        }
        // Centered, spread and unpinned layouts all store 0.
        block.horizontalAlign = hAlign;
        block.verticalAlign = vAlign;
    }
}
