// Stand-in for the Baidu location SDK (stubs/, README): a place around a fix. The settings give none,
// so a fix carries an empty list of them.
package com.baidu.location;

public class Poi {
}
