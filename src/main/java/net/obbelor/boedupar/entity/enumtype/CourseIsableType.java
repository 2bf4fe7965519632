/*
 * Maps Enable to 0 and Unable to 1, so the enabled state is the zero code.
 */
package net.obbelor.boedupar.entity.enumtype;

public enum CourseIsableType
{
    Enable(0),Unable(1);

    private int value;

    CourseIsableType(int value)
    {
        this.value = value;
    }

    public int value()
    {
        return value;
    }
}
