/*
 * Holds one chat message that may carry text and image, video, audio or GIF files, and picks which
 * media file represents it. Every media getter checks the kinds in the same order: image, then
 * video, then audio, then GIF. A file counts only when it exists and has a non-empty URL, so for a
 * given state the URL, size, type and file object all come from the same file. getLayoutParams
 * sizes a chat image view from that file. SimpleChatBean copies the chosen media fields plus the
 * sender and focus flags into a Parcelable for passing between components.
 */
package com.jalnovik.module.pet.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.jalnovik.module.pet.chat.ui.WAChatImageView;
import com.jalnovik.module.pet.model.CellWAFile;
import com.jalnovik.module.pet.utils.PetUtil;

public class ChatBean {
    public CellWAFile chatAudio;
    public String chatContent;
    public CellWAFile chatGif;
    public CellWAFile chatImage;
    public CellWAFile chatVideo;
    public boolean fromPet;
    public int iContentType;
    public int iFileType;
    public long id = 0;
    public String strUrl = "";
    public boolean animPlayed = false;
    public boolean isFocus = false;

    public ChatBean() {
    }

    public ChatBean(String chatContent, boolean fromPet) {
        this.fromPet = fromPet;
        this.chatContent = chatContent;
    }

    public SimpleChatBean getSimpleChatBean() {
        return SimpleChatBean.createFrom(this);
    }

    /**
     * A file of type 13 replaces any earlier GIF, and any other type replaces any earlier image.
     * If both end up set, the getters report the image because it is checked first.
     */
    public void setMediaFile(CellWAFile cellWAFile) {
        // file type 13 is an animated GIF, everything else is kept as a still image
        if (cellWAFile.iFileType == 13) {
            this.chatGif = cellWAFile;
        } else {
            this.chatImage = cellWAFile;
        }
    }

    public boolean isFocus() {
        return this.isFocus;
    }

    /**
     * True only when content is non-null and non-empty, so whitespace-only text still counts as
     * text.
     */
    public boolean hasText() {
        return !TextUtils.isEmpty(this.chatContent);
    }

    /**
     * A file object with a null or empty URL counts as absent, which lets a lower-priority kind be
     * chosen. For example, an image with URL "" and a GIF with a URL make every getter report the
     * GIF.
     */
    public boolean hasImage() {
        return this.chatImage != null && !TextUtils.isEmpty(this.chatImage.strUrl);
    }

    public boolean hasVideo() {
        return this.chatVideo != null && !TextUtils.isEmpty(this.chatVideo.strUrl);
    }

    public boolean hasAudio() {
        return this.chatAudio != null && !TextUtils.isEmpty(this.chatAudio.strUrl);
    }

    public boolean hasGif() {
        return this.chatGif != null && !TextUtils.isEmpty(this.chatGif.strUrl);
    }

    /**
     * Returns null when no media kind qualifies.
     */
    public String getMediaUrl() {
        if (hasImage()) {
            return this.chatImage.strUrl;
        }
        if (hasVideo()) {
            return this.chatVideo.strUrl;
        }
        if (hasAudio()) {
            return this.chatAudio.strUrl;
        }
        if (hasGif()) {
            return this.chatGif.strUrl;
        }
        return null;
    }

    /**
     * Returns 0 when no media qualifies. Audio files also supply their width from their own field.
     */
    public int getMediaWidth() {
        if (hasImage()) {
            return this.chatImage.iWidth;
        }
        if (hasVideo()) {
            return this.chatVideo.iWidth;
        }
        if (hasAudio()) {
            return this.chatAudio.iWidth;
        }
        if (hasGif()) {
            return this.chatGif.iWidth;
        }
        return 0;
    }

    public int getMediaHeight() {
        if (hasImage()) {
            return this.chatImage.iHeight;
        }
        if (hasVideo()) {
            return this.chatVideo.iHeight;
        }
        if (hasAudio()) {
            return this.chatAudio.iHeight;
        }
        if (hasGif()) {
            return this.chatGif.iHeight;
        }
        return 0;
    }

    /**
     * Returns -1 when no media qualifies.
     */
    public int getMediaFileType() {
        if (hasImage()) {
            return this.chatImage.iFileType;
        }
        if (hasVideo()) {
            return this.chatVideo.iFileType;
        }
        if (hasAudio()) {
            return this.chatAudio.iFileType;
        }
        if (hasGif()) {
            return this.chatGif.iFileType;
        }
        return -1;
    }

    public CellWAFile getMediaCellPetFile() {
        if (hasImage()) {
            return this.chatImage;
        }
        if (hasVideo()) {
            return this.chatVideo;
        }
        if (hasAudio()) {
            return this.chatAudio;
        }
        if (hasGif()) {
            return this.chatGif;
        }
        return null;
    }

    /**
     * Returns null and leaves the view untouched when there is no qualifying media. Otherwise the
     * size constrained by PetUtil is applied both to the returned params and to the view before
     * setBubble is called.
     */
    public LinearLayout.LayoutParams getLayoutParams(WAChatImageView wAChatImageView) {
        LinearLayout.LayoutParams layoutParams = null;
        if (getMediaCellPetFile() != null) {
            PetUtil.ImageSize chatImageSizeInConstraint = PetUtil.getChatImageSizeInConstraint(getMediaCellPetFile().iWidth, getMediaCellPetFile().iHeight);
            layoutParams = new LinearLayout.LayoutParams(chatImageSizeInConstraint.width, chatImageSizeInConstraint.height);
            layoutParams.gravity = 80;
            wAChatImageView.setImageSize(chatImageSizeInConstraint.width, chatImageSizeInConstraint.height);
            wAChatImageView.setBubble();
        }
        return layoutParams;
    }

    /**
     * A flattened copy of a ChatBean that drops text, id, strUrl and animation state. It keeps
     * only the flags, content type and the chosen media's URL, size and file type.
     */
    public static class SimpleChatBean implements Parcelable {
        public static final Parcelable.Creator<SimpleChatBean> CREATOR = new Parcelable.Creator<SimpleChatBean>() {
            @Override
            public SimpleChatBean createFromParcel(Parcel parcel) {
                return new SimpleChatBean(parcel);
            }

            @Override
            public SimpleChatBean[] newArray(int size) {
                return new SimpleChatBean[size];
            }
        };
        public boolean fromPet;
        public int height;
        public int iContentType;
        public int iFileType;
        public boolean isFocus;
        public String url;
        public int width;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Captures values at call time, so later changes to the ChatBean do not reach this copy.
         */
        public static SimpleChatBean createFrom(ChatBean chatBean) {
            SimpleChatBean simpleChatBean = new SimpleChatBean();
            simpleChatBean.fromPet = chatBean.fromPet;
            simpleChatBean.isFocus = chatBean.isFocus;
            simpleChatBean.iContentType = chatBean.iContentType;
            simpleChatBean.url = chatBean.getMediaUrl();
            simpleChatBean.width = chatBean.getMediaWidth();
            simpleChatBean.height = chatBean.getMediaHeight();
            simpleChatBean.iFileType = chatBean.getMediaFileType();
            return simpleChatBean;
        }

        /**
         * Outside this class, instances come only from createFrom or from CREATOR reading a
         * Parcel.
         */
        private SimpleChatBean() {
        }

        /**
         * Fields are read in the same sequence writeToParcel writes them. Changing one order
         * without the other shifts every later value.
         */
        protected SimpleChatBean(Parcel parcel) {
            this.url = parcel.readString();
            this.width = parcel.readInt();
            this.height = parcel.readInt();
            this.iFileType = parcel.readInt();
            this.iContentType = parcel.readInt();
            this.fromPet = parcel.readByte() != 0;
            this.isFocus = parcel.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.url);
            parcel.writeInt(this.width);
            parcel.writeInt(this.height);
            parcel.writeInt(this.iFileType);
            parcel.writeInt(this.iContentType);
            parcel.writeInt(this.fromPet ? 1 : 0);
            parcel.writeInt(this.isFocus ? 1 : 0);
        }
    }
}
