package com.oa.prirolin.activity.task;

import com.oa.prirolin.domain.ReviewInfo;

/**
 * What ReviewPresenter reports to the comment screen, on the main thread.
 */
public interface ReviewCallback {
    /** The comment and the first page of its replies; null when they could not be loaded. */
    void onReviewDeleted(ReviewInfo reviewInfo);

    /** A further page of replies. */
    void onReviewLiked(ReviewInfo reviewInfo);

    /** A reply was sent but the server gave back no reply to show. */
    void onReviewSubmitted(ReviewInfo reviewInfo);

    /** Loading the comment failed. */
    void onReviewCancelled();

    /** The reply that was sent to the comment reviewId, as the server keeps it. */
    void onReviewSubmittedTo(ReviewInfo reviewInfo, String reviewId);
}
