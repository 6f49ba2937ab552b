/*
 * Five callbacks: two take no arguments and serve authentication choices, and three pass a title
 * string.
 */
package com.cyrifen.show.ui.more;

public interface CreatorAuthCallback {
    void onAuthenticationPersonal();

    void onAuthenticationOrganization();

    void onCreatorEnrollBack(String title);

    void onCreatorSubmitBack(String title);

    void onCreatorPayBack(String title);


}
