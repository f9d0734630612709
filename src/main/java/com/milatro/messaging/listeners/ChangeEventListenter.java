package com.milatro.messaging.listeners;

import com.milatro.messaging.MilatroChange;

/**
 * Receives every insert, update and delete of a conversation or message, local or from the server.
 */
public interface ChangeEventListenter {

    void onChangeEvent(MilatroChange change);
}
