package com.norvara.technologic.android.callsystemfortmlengineers.Utils;

public class Links {
    /**
     * Every endpoint below is built by appending a file name, so this base must keep its trailing
     * slash.
     */
    private static final String BaseURL = "https://www.service-host.example/atmcallsystem/api_CallSystem/";
    public static final String authURL = BaseURL+"authentication.php";
    public static final String usersURL = BaseURL+"users.php";
    public static final String callsURL = BaseURL+"calls.php";
}
