/*
 * Maps SingleMode to 1 and MulMode to 2, so codes start at 1, not 0.
 */
package net.obbelor.boedupar.entity.enumtype;

public enum SelectModeType
{
    SingleMode(1), MulMode(2);

    private int value;

    SelectModeType(int value)
    {
        this.value = value;
    }

    public int value()
    {
        return value;
    }
}
