/*
 * Chat bar variants, handled as int ordinals, so their order matters.
 */
package com.evdaza.myosotis.ui.chat;

public enum ChatBarType {
    RICH, SIMPLE, NOVOICE, NOVOICEMORE,ONLYEMOJI;
}
