// Stands in for the SDK's business module: the webinar the caller pushes to.
package com.pelvador.business.data;

import com.pelvador.vhss.data.WebinarInfoData;

public class WebinarInfo {
    public String webinar_id;
    public String user_id;
    public int webinar_show_type;
    private WebinarInfoData webinarInfoData;

    public WebinarInfoData getWebinarInfoData() {
        return webinarInfoData;
    }

    public void setWebinarInfoData(WebinarInfoData webinarInfoData) {
        this.webinarInfoData = webinarInfoData;
    }
}
