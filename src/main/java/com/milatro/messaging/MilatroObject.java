package com.milatro.messaging;

/**
 * Common type of the objects a MilatroChange can carry: conversations, messages and chat requests.
 */
public interface MilatroObject {
}
