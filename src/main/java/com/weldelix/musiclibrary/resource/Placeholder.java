/*
 * An empty package-private class with no members or behaviour.
 */
package com.weldelix.musiclibrary.resource;

class Placeholder {}
