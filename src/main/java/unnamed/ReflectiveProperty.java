/*
 * Property wrapper whose delegate and accessor queries forward to the object returned by
 * getReflected(), cast to ReflectiveProperty. invoke reads the value through the abstract get.
 */
package unnamed;

public abstract class ReflectiveProperty extends PropertyBase implements KProperty, KReflectable {
    public abstract Object get();

    public ReflectiveProperty(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public KCallable computeReflected() {
        // The result of getClass is discarded; the call only throws NullPointerException if
        // factory is null. The method then returns the instance itself as its reflected form.
        Reflection.factory.getClass();
        return this;
    }

    public Object getDelegate() {
        return ((ReflectiveProperty) getReflected()).getDelegate();
    }

    public KPropertyGetter getGetter() {
        return ((ReflectiveProperty) getReflected()).getGetter();
    }

    public KPropertySetter getSetter() {
        return ((ReflectiveProperty) getReflected()).getSetter();
    }

    @Override
    public Object invoke() {
        return get();
    }

    /**
     * The typed getter and setter are unchecked casts of the untyped ones, so an accessor of the
     * wrong type throws ClassCastException.
     */
    public KPropertyGetterTyped getTypedGetter() {
        return (KPropertyGetterTyped) getGetter();
    }

    public KPropertySetterTyped getTypedSetter() {
        return (KPropertySetterTyped) getSetter();
    }
}
