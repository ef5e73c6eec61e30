/*
 * Turns a story-description reply into a list of StoryItem objects. The constructor passes the
 * reply's result code to the base response, converts each StoryDes entry into a friend-type item
 * keyed by its owner's uid, and records that user with the user manager, keeping reply order.
 * toString reports only the item count.
 */
package com.tencent.biz.qqstory.network.response;

import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.UserManager;
import com.tencent.biz.qqstory.model.item.StoryItem;
import com.tencent.biz.qqstory.network.pb.qqstory_service$RspGetStoryDes;
import com.tencent.biz.qqstory.network.pb.qqstory_struct$StoryDes;

import java.util.ArrayList;
import java.util.List;

public class GetStoryDesResponse extends BaseResponse {

    /**
     * Filled only by the constructor; it stays empty when the reply's story list is empty.
     */
    public List<StoryItem> storyItemList = new ArrayList();

    public GetStoryDesResponse(qqstory_service$RspGetStoryDes response) {
        super(response.result);

        List<qqstory_struct$StoryDes> storyDesList = response.story_list.get();
        UserManager userManager = (UserManager) SuperManager.getManager(2);
        for (qqstory_struct$StoryDes storyDes : storyDesList) {
            StoryItem storyItem = new StoryItem();
            storyItem.convertFrom(0, storyDes);
            storyItem.type = 0;
            // The key reads the user that convertFrom just filled in, so it must come after the
            // conversion.
            storyItem.key = StoryItem.makeFriendKey(storyItem.user.uid);

            // A user who owns several stories in one reply is saved once per story.
            userManager.saveUser(storyItem.user);
            storyItemList.add(storyItem);
        }
    }

    @Override
    public String toString() {
        return "GetStoryDesResponse{" +
                "storyItemList=" + storyItemList.size() +
                '}';
    }
}
