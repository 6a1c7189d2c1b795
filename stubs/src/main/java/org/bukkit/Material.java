// Stand-in for the server's API: the item types that the plug-in and its tests use.
package org.bukkit;

public enum Material {
    EGG, SNOWBALL
}
