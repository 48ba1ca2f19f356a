/*
 * Carries one heading value as a float that setDegree can overwrite after construction.
 */
package cn.seldatix.jjchat.entity;

import java.io.Serializable;

public class DirectionInfo implements Serializable {
    public float degree;
    
    public DirectionInfo(float degree) {
        this.degree = degree;
    }
    
    public void setDegree(float degree) {
        this.degree = degree;
    }
    
    @Override
    public String toString() {
        return "DirectionInfo{" + "degree=" + degree + '}';
    }
}
