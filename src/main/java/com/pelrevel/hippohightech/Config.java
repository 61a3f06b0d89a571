package com.pelrevel.hippohightech;

public class Config {
    //the signed in user, loaded by HomeActivity
    public static String refcode;
    public static int mypoints;
    public static String payment_method;
    public static String pay_method_id = "";

    //from Settings
    public static int exchange_rate;
    public static int refer_points;

    //ip lookup: JSON with the user's "country"
    public static String ip_lookup_url = "https://api.myip.com/";

    //adgem offer list, asked with ?appid=&playerid=
    public static String offers_url = "https://api.adgem.com/v1/wall/json";
}
