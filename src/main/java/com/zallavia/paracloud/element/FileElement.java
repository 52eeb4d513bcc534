package com.zallavia.paracloud.element;

/**
 * Element that the local file system service's contract names
 * 
 *
 */
public class FileElement {
}
