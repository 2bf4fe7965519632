/*
 * Holds the eight string attributes of one drawing entry, such as draw type, font size, colour,
 * coordinates, position, data and special mark type. They are filled either all at once by the
 * full constructor or one by one through setters.
 */
package net.obbelor.boedupar.view.mark;

public class XmlModel {
    /**
     * DrawTypeID、FontSize、DrawColor、CoordValue、Left、Top、Data、specialmarktype
     */
    private String DrawTypeID;
    private String FontSize;
    private String DrawColor;
    private String CoordValue;
    private String Left;
    private String Top;

    /**
     * Leaves every field null, so the object can be built empty and filled through setters
     * afterwards.
     */
    public XmlModel() {

    }

    /**
     * All eight parameters are Strings taken by position, so swapping two arguments still
     * compiles. Numeric-looking values such as font size and coordinates are stored as given, with
     * no parsing or checks.
     */
    public XmlModel(String drawTypeID, String fontSize, String drawColor, String coordValue, String left, String top, String data, String specialMarkType) {
        DrawTypeID = drawTypeID;
        FontSize = fontSize;
        DrawColor = drawColor;
        CoordValue = coordValue;
        Left = left;
        Top = top;
        Data = data;
        SpecialMarkType = specialMarkType;
    }

    /**
     * Declared after the constructors, but the full constructor assigns it like the six fields
     * above.
     */
    private String Data;
    private String SpecialMarkType;

    public String getCoordValue() {
        return CoordValue;
    }

    public String getData() {
        return Data;
    }

    public String getDrawColor() {
        return DrawColor;
    }

    public String getDrawTypeID() {
        return DrawTypeID;
    }

    public String getFontSize() {
        return FontSize;
    }

    public String getLeft() {
        return Left;
    }

    public String getSpecialMarkType() {
        return SpecialMarkType;
    }

    public String getTop() {
        return Top;
    }

    public void setCoordValue(String coordValue) {
        CoordValue = coordValue;
    }

    public void setData(String data) {
        Data = data;
    }

    public void setDrawColor(String drawColor) {
        DrawColor = drawColor;
    }

    public void setDrawTypeID(String drawTypeID) {
        DrawTypeID = drawTypeID;
    }

    public void setFontSize(String fontSize) {
        FontSize = fontSize;
    }

    public void setLeft(String left) {
        Left = left;
    }

    public void setSpecialMarkType(String specialMarkType) {
        SpecialMarkType = specialMarkType;
    }

    public void setTop(String top) {
        Top = top;
    }
}
