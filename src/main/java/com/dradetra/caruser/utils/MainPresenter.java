package com.dradetra.caruser.utils;

/**
 * The car forms' presenter. The forms create it and call none of its members: it has none.
 */
public class MainPresenter {
}
