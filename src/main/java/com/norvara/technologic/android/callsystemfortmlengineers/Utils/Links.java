package com.norvara.technologic.android.callsystemfortmlengineers.Utils;

public class Links {
    /**
     * Every endpoint below is built by appending a file name, so this base must keep its trailing
     * slash. The system property callsystem.baseurl, where set, replaces the default.
     */
    private static final String BaseURL = System.getProperty("callsystem.baseurl", "https://www.service-host.example/atmcallsystem/api_CallSystem/");
    public static final String authURL = BaseURL+"authentication.php";
    public static final String usersURL = BaseURL+"users.php";
    public static final String callsURL = BaseURL+"calls.php";
}
