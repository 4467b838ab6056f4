/*
 * DOM lookup helpers that return null instead of throwing when input, nodes or attributes are
 * missing.
 */
package com.belrozo.videobox.util;

import android.text.TextUtils;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlNodeUtil {
    /**
     * Finds a node with the given name in the list, or among the direct children
     * of a "p" node in the list.
     */
    public static Node findChildNode(NodeList list, String nodeName) {
        // Nodes are scanned in list order and the first match wins, with names compared regardless
        // of case. For a list [p(a, b), b] and name "b", the b inside p is returned. Only one
        // level under each "p" node is searched.
        if (list == null || list.getLength() <= 0 || TextUtils.isEmpty(nodeName)) {
            return null;
        }
        
        for (int i = 0; i < list.getLength(); i ++) {
            if (list.item(i).getNodeName().equalsIgnoreCase(nodeName)) {
                return list.item(i);
            } else if ("p".equalsIgnoreCase(list.item(i).getNodeName())) {
                Node pNode = list.item(i);
                if (pNode == null || pNode.getChildNodes() == null 
                        || pNode.getChildNodes().getLength() <= 0) {
                    continue;
                }
                
                NodeList childNodes = pNode.getChildNodes();
                for (int j = 0; j < childNodes.getLength(); j++) {
                    Node childNode = childNodes.item(j);
                    if (nodeName.equalsIgnoreCase(childNode.getNodeName())) {
                        return childNode;
                    }
                }
            }
        }
        
        return null;
    }
    
    public static String getAttributeValue(Node node, String attrName) {
        if (node == null || TextUtils.isEmpty(attrName)) {
            return null;
        }
        
        // Non-element nodes have no attribute map, so they return null here.
        NamedNodeMap attrMap = node.getAttributes();
        if (attrMap == null || attrMap.getLength() <= 0) {
            return null;
        }
        
        Node attr = attrMap.getNamedItem(attrName);
        if (attr == null) {
            return null;
        }
        
        // For an attribute node, the text content is the attribute's value.
        return attr.getTextContent();
    }
}
