// Stand-in for the meeting SDK's meeting messages (com.belrozo.videobox.ptapp.MeetingInfoProtos,
// generated protobuf classes not in the tree): plain values, AlterHost with a builder.
package com.belrozo.videobox.ptapp;

public class MeetingInfoProtos {

    public static class MeetingInfo {
        public long startTime;
        public int extendMeetingType;
    }

    public static class AlterHost {
        private String email = "", firstName = "", lastName = "", hostID = "";
        private long pmi;

        public static Builder newBuilder() { return new Builder(); }

        public String getEmail() { return email; }
        public String getFirstName() { return firstName; }
        public String getLastName() { return lastName; }
        public String getHostID() { return hostID; }
        public long getPmi() { return pmi; }

        public static class Builder {
            private final AlterHost host = new AlterHost();

            public Builder setEmail(String v) { host.email = v; return this; }
            public Builder setFirstName(String v) { host.firstName = v; return this; }
            public Builder setLastName(String v) { host.lastName = v; return this; }
            public Builder setHostID(String v) { host.hostID = v; return this; }
            public Builder setPmi(long v) { host.pmi = v; return this; }
            /**
             * Hands back the builder's own object, so later setters still change it; protobuf's
             * build() gives an immutable message.
             */
            public AlterHost build() { return host; }
        }
    }
}
