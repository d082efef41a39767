/*
 * Holds a batch of server messages and the delay before the next fetch, both set by Gson from one
 * reply. Callers take the list through getMessageEntityArrayList, which never returns null. Each
 * MessageEntity keeps its IM element type and body as raw strings, so the caller must parse
 * msgcontent according to msgtype.
 */
package com.mm.michat.personal.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** Messages fetched from the server (offline messages) and the next poll interval. */
public class MessageData {
    /** Seconds until the next fetch; 0 keeps the current one. */
    @SerializedName("regTime")
    public int regTime;
    @SerializedName("messageEntityArrayList")
    public ArrayList<MessageEntity> messageEntityArrayList;

    public MessageData() {
    }

    public int getRegTime() {
        return regTime;
    }

    public ArrayList<MessageEntity> getMessageEntityArrayList() {
        // When the reply had no list, each call builds a new empty list; anything added to it is
        // not kept in the bean.
        return messageEntityArrayList != null ? messageEntityArrayList : new ArrayList<MessageEntity>();
    }

    /** A message: sender, ids, time, IM element type and its JSON body. */
    public static class MessageEntity {
        @SerializedName("fromid")
        public String fromid;
        @SerializedName("msgid")
        public String msgid;
        /**
         * rand, msgseq and msgtime are longs, so each one reads as 0 when its key is absent.
         */
        @SerializedName("rand")
        public long rand;
        @SerializedName("msgseq")
        public long msgseq;
        @SerializedName("msgtime")
        public long msgtime;
        @SerializedName("msgtype")
        public String msgtype;
        /**
         * Kept as a JSON string, not parsed here.
         */
        @SerializedName("msgcontent")
        public String msgcontent;

        public MessageEntity() {
        }

            /**
             * All getters return their fields as set, with no defaults.
             */
            public String getFromid() {
                return fromid;
            }
    
            public String getMsgid() {
                return msgid;
            }
    
            public long getRand() {
                return rand;
            }
    
            public long getMsgseq() {
                return msgseq;
            }
    
            public long getMsgtime() {
                return msgtime;
            }
    
            public String getMsgtype() {
                return msgtype;
            }
    
            public String getMsgcontent() {
                return msgcontent;
            }
        }
}
