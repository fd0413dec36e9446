/* Stand-in for an outside location bean (not served): only its type is used. */
package com.wangmai.common.bean;

public class WMLocation {
}
