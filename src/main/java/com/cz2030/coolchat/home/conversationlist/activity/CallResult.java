/*
 * Nine enum constants naming call outcome states; they carry no fields.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

enum CallResult {
    CANCED, NORMAL, REFUESD, BEREFUESD, UNANSWERED, OFFLINE, NORESPONSE, BUSY, VERSION_NOT_SAME
}
