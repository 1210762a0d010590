/*
 * Empty package-private class with no fields or methods.
 */
package com.oa.prirolin.util;

class Placeholder {
}
