/*
 * Pairs a user id with that user's chat messages, keeping the list reference it is given instead
 * of copying it, so the caller and this object share one list.
 */
package cn.seldatix.jjchat.entity;

import cn.seldatix.jjchat.db.ChatMsg;

import java.io.Serializable;
import java.util.List;

public class ChatMsgUserEntity implements Serializable {
    
    public String         userId;
    public List<ChatMsg> mChatMsgs;
    
    public ChatMsgUserEntity(String userId, List<ChatMsg> msgs) {
        this.userId = userId;
        this.mChatMsgs = msgs;
    }
    
    
    
    @Override
    public String toString() {
        return "ChatMsgUserEntity{" + "userId='" + userId + '\'' + ", mChatMsgs=" + mChatMsgs + '}';
    }
}
