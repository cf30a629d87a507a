package com.milario.derlousberg;

/**
 * The activityvideo module. The other modules only keep a reference to it; none of its subs is called here.
 */
public class activityvideo {
}
