/*
 * Maps Boy to 1 and Girl to 2; no constant uses code 0, and value() is not ordinal().
 */
package net.obbelor.boedupar.entity.enumtype;

public enum SexType
{
    Boy(1), Girl(2);

    private int value;

    SexType(int value)
    {
        this.value = value;
    }

    public int value()
    {
        return value;
    }
}
