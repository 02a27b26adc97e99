package com.mirezo.live.ui.main;

/**
 * One result row: serial number, draw date (MM/dd/yyyy), result text and draw time (HH:mm).
 */
public class LSdata {

    private String sr;
    private String date;
    private String result;
    private String time;

    public LSdata(String sr, String date, String result, String time) {
        this.sr = sr;
        this.date = date;
        this.result = result;
        this.time = time;
    }

    public String getSr() {
        return sr;
    }

    public String getDate() {
        return date;
    }

    public String getResult() {
        return result;
    }

    public String getTime() {
        return time;
    }
}
