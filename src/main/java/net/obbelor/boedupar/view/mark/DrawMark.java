/*
 * Serializable pair of a draw type id and a list of XmlModel entries, exposed through plain
 * getters and setters.
 */
package net.obbelor.boedupar.view.mark;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: DrawMark
 * @Description: 绘图标记
 */
public class DrawMark implements Serializable{
    
    private static final long serialVersionUID = 1L;
    private String drawTypeID;
    /**
     * The getter returns the stored list itself, so changes made through it reach this object.
     */
    private List<XmlModel> xmlModel;

    public String getDrawTypeID() {
        return drawTypeID;
    }

    public List<XmlModel> getXmlModel() {
        return xmlModel;
    }

    public void setDrawTypeID(String drawTypeID) {
        this.drawTypeID = drawTypeID;
    }

    public void setXmlModel(List<XmlModel> xmlModel) {
        this.xmlModel = xmlModel;
    }
}
