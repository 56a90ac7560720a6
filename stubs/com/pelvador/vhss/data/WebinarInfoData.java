// Stands in for the SDK's network module: the webinar's room data from the platform's server.
package com.pelvador.vhss.data;

public class WebinarInfoData {
    public Webinar webinar = new Webinar();
    public Interact interact = new Interact();

    public Interact getInteract() {
        return interact;
    }

    public static class Webinar {
        public int is_director;
    }

    public static class Interact {
        public String paas_access_token;
        public String room_id;
        public String channel_id;
        public String inav_id;

        public String getInav_id() {
            return inav_id;
        }
    }
}
