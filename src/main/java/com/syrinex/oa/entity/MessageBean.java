/*
 * Push or reminder message record. The read, send and type flags are coded strings, target
 * identities are arrays, and an error code and message serve placeholder entries. The static
 * Builder fills one bean's id, error and isNoData and returns that same bean from build.
 */
package com.syrinex.oa.entity;

public class MessageBean {
    public String queryId;
    public String pushTime;
    public String createTime;
    public String title;
    public String id;
    public String pushTimeType;
    /** 1.未读 2.已读 */
    public String read;
    /** 0.未发送 1.发送到客户端 */
    public String send;
    /** 1.推送消息 2.定时提醒 */
    public String type;

    public String[] identitys;
    public String[] identityNames;
    /** 系统消息, 开发推送. 根据这个内容类型, 判断是哪个列表 */
    public String messageType;
    public String cotent;
    /** 例如该消息是打印,记录更改信息成功,更改的id内容是什么(打印记录和条码空间角标) */
    public String messageContent;
    /** 例如该消息是你关联的内容,发消息推送过来,内容的type是什么*/
    public String messageId;

    public String gender ;

    public boolean haveNotRead;

    /**
     * 是否是内容为空
     */
    public boolean isNoData;
    public int errorCode;
    public String errorMsg;

    /**
     * Holds a single bean created with the builder; every setter mutates it and returns the
     * builder.
     */
    public static class Builder{
        MessageBean bean = new MessageBean();

        public Builder setId(String id) {
            bean.id = id;
            return this;
        }
        /**
         * Takes the message first and the code second; setError("x", 404) leaves errorCode 404 and
         * errorMsg "x".
         */
        public Builder setError(String msg,int code){
            bean.errorCode = code;
            bean.errorMsg = msg;
            return this;
        }

        public Builder setIsNoData(boolean isNoData) {
            bean.isNoData = isNoData;
            return this;
        }

        /**
         * Returns the builder's own bean without copying, so later setter calls still affect it.
         */
        public MessageBean build(){
            return bean;
        }
    }

}
