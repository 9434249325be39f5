package com.evdaza.myosotis.ui.home;

/**
 * Event posted on the EventBus between screens: type is the event code, arg1/arg2 carry
 * numbers (a push sub-type, a post or user id), flag a yes/no and text a JSON body.
 */
public class HomeEvent {
    public int type;
    public int arg1;
    public int arg2;
    public boolean flag;
    public String text;
}
