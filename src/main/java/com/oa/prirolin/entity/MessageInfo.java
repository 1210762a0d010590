/*
 * Models a message list reply: an int success field and a list of messages, each with an id,
 * title, content, image URL, link URL and a date kept as text. Only getters and setters; nothing
 * is parsed or checked.
 */
package com.oa.prirolin.entity;

import java.util.List;

public class MessageInfo {

    /**
     * An int rather than a boolean, so any value is kept as given; it is 0 when never set.
     */
    private int success;
    private List<MessagesBean> messages;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public void setMessages(List<MessagesBean> messages) {
        this.messages = messages;
    }

    public static class MessagesBean {

        private int id;
        /**
         * Capitalized field names stay as they are, while the getters and setters use the usual
         * camel-case accessor names.
         */
        private String Title;
        private String Content;
        private String imgUrl;
        private String url;
        /**
         * The date stays a String, so its format is never checked or parsed.
         */
        private String Date;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }
    }
}
