package com.cynoto.model;

import com.cynoto.ui.user.VeryPhoneActivity.Source;

/**
 * The state of the phone-verify flow shared by its screens: why it was entered, and the phone
 * number being verified.
 */
public class RegistrationState {

    public static Source source;

    /**
     * The number typed on the phone screen, which the verify screen sends the code and the new
     * password for.
     */
    public static String phoneNumber;
}
