package com.milario.derlousberg;

/**
 * The httputils2service module. The other modules only keep a reference to it; none of its subs is called here.
 */
public class httputils2service {
}
