// Stand-in for the meeting SDK's protocol messages (com.belrozo.videobox.ptapp.PTAppProtos, generated
// protobuf classes not in the tree): the emoji list and item as plain values with builders.
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;

public class PTAppProtos {

    public static class SipPhoneIntegration {
        public String userName, domain, password, authoriztionName, registerServer, proxyServer;
        public int protocol;

        public String getUserName() { return userName; }
        public String getDomain() { return domain; }
        public String getPassword() { return password; }
        public String getAuthoriztionName() { return authoriztionName; }
        public String getRegisterServer() { return registerServer; }
        public String getProxyServer() { return proxyServer; }
        public int getProtocol() { return protocol; }
    }

    public static class EmojiList {
        private final List<EmojiItem> items = new ArrayList<EmojiItem>();

        public static Builder newBuilder() {
            return new Builder();
        }

        public int getEmojiItemCount() {
            return items.size();
        }

        public EmojiItem getEmojiItem(int i) {
            return items.get(i);
        }

        public static class Builder {
            private final EmojiList list = new EmojiList();

            public Builder addEmojiItem(EmojiItem item) {
                list.items.add(item);
                return this;
            }

            /**
             * Returns the builder's own list, so later addEmojiItem calls still change it;
             * protobuf's build() gives an immutable message.
             */
            public EmojiList build() {
                return list;
            }
        }
    }

    public static class EmojiItem {
        private int index, positionStart, positionEnd, type;
        private String shortcut = "", repstr = "";

        public static Builder newBuilder() {
            return new Builder();
        }

        public int getIndex() { return index; }
        public int getPositionStart() { return positionStart; }
        public int getPositionEnd() { return positionEnd; }
        public int getType() { return type; }
        public String getShortcut() { return shortcut; }

        public static class Builder {
            private final EmojiItem item = new EmojiItem();

            public Builder setIndex(int v) { item.index = v; return this; }
            public Builder setPositionStart(int v) { item.positionStart = v; return this; }
            public Builder setPositionEnd(int v) { item.positionEnd = v; return this; }
            public Builder setType(int v) { item.type = v; return this; }
            /**
             * Null is stored as given here, while generated protobuf string setters throw
             * NullPointerException on null.
             */
            public Builder setShortcut(String v) { item.shortcut = v; return this; }
            public Builder setRepstr(String v) { item.repstr = v; return this; }

            /**
             * This is also the builder's own object, unlike the message protobuf's build()
             * returns.
             */
            public EmojiItem build() {
                return item;
            }
        }
    }
}
