package com.oa.prirolin.domain;

/**
 * One user in the list of those who liked a comment.
 */
public class UserCommentInfo {
}
