/*
 * Holds the views of one announcement row so a RecyclerView can reuse them; bindWithPost fills
 * those views from an Announcement.
 */
package int_.rimes.sesame.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import int_.rimes.sesame.R;

/**
 * <b>AnnouncementViewHolder</b>
 * <i>ViewHolder pattern for Announcement component in RecyclerView</i>
 */

public class AnnouncementViewHolder extends RecyclerView.ViewHolder {
    public TextView mTextViewTitle, mTextViewMessage, mTextViewCreatedDate, mTextViewFileSize;
    public ImageView mImageViewPlay, mImageViewPause;

    public AnnouncementViewHolder(View itemView) {
        super(itemView);
        mTextViewTitle = (TextView) itemView.findViewById(R.id.text_view_title);
        mTextViewMessage = (TextView) itemView.findViewById(R.id.text_view_message);
        mTextViewCreatedDate = (TextView) itemView.findViewById(R.id.text_view_created_date);
        mTextViewFileSize = (TextView) itemView.findViewById(R.id.text_view_file_size);
        mImageViewPlay = (ImageView) itemView.findViewById(R.id.image_view_play);
        mImageViewPause = (ImageView) itemView.findViewById(R.id.image_view_pause);
    }

    /**
     * Title and message come in as separate arguments rather than from the announcement, so the
     * caller decides what text is shown. Both branches set the visibility of the play icon and the
     * size label, so a recycled row does not keep those states from the previous item.
     */
    public void bindWithPost(Announcement announcement, String title, String message) {
        mTextViewTitle.setText(title);
        mTextViewMessage.setText(message);
        mTextViewCreatedDate.setText(announcement.getCreated_date_time());
        mTextViewFileSize.setText(announcement.getFileSize());
        if (announcement.isIs_voice_clip()) {
            mImageViewPlay.setVisibility(View.VISIBLE);
            mTextViewFileSize.setVisibility(View.VISIBLE);
            // Tagging both icons with the announcement lets a click handler on either icon get
            // back the item it belongs to.
            mImageViewPlay.setTag(announcement);
            mImageViewPause.setTag(announcement);
        } else {
            mImageViewPlay.setVisibility(View.GONE);
            mTextViewFileSize.setVisibility(View.GONE);
        }
    }

}
