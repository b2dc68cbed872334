// Stand-in for a Baidu map overlay (something added to the map).
package com.baidu.mapapi.map;

public abstract class Overlay {
}
