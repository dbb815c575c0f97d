/*
 * Wraps a custom property in an editable object for a wizard, with one subclass per property kind
 * holding the edited value. The static factory picks the subclass by visiting the property, then
 * attaches a listener that each subclass's setter fires when a value really changes. getActionJson
 * starts from the property's own JSON and subclasses add their edited field, while isCompleted and
 * visitInstance let callers check input and dispatch on the concrete kind.
 */
package com.valnoro.common.model.tasksys.actions.wizard.customproperty;

import com.valnoro.common.model.tasksys.customproperty.ATSCustomIDProperty;
import com.valnoro.common.model.tasksys.customproperty.ATSCustomMoneyProperty;
import com.valnoro.common.model.tasksys.customproperty.ATSCustomNumericProperty;
import com.valnoro.common.model.tasksys.customproperty.ATSCustomOptionProperty;
import com.valnoro.common.model.tasksys.customproperty.ATSCustomProperty;
import com.valnoro.common.model.tasksys.customproperty.ATSCustomTextProperty;
import com.valnoro.common.model.tasksys.customproperty.iTSCustomPropertyVisitor;

import org.json.JSONObject;

public abstract class AEditableCP<T extends ATSCustomProperty> {
    private T mCustomProperty;
    private AEditableCPListener mListener;

    /**
     * Package-private, so outside code gets instances from create; the listener is still unset
     * while a subclass constructor copies in the initial value, so that first set notifies nobody.
     */
    AEditableCP(T customProperty) {
        mCustomProperty = customProperty;
    }

    public T getCustomProperty() {
        return mCustomProperty;
    }

    void setListener(AEditableCPListener listener) {
        mListener = listener;
    }

    /**
     * Subclass setters call this only after storing a changed value.
     */
    void notifyPropertyEdited() {
        if (mListener != null) {
            mListener.onCustomPropertyEdited(this);
        }
    }

    public static AEditableCP create(ATSCustomProperty customProperty, AEditableCPListener listener) {
        // A one-element array lets the anonymous visitor hand back its result, since it cannot
        // assign a local variable.
        final AEditableCP[] editableCP = {null};
        iTSCustomPropertyVisitor visitor = new iTSCustomPropertyVisitor() {
            @Override
            public void visit(ATSCustomIDProperty idCustomProperty) {
                editableCP[0] = new AEditableIDCP(idCustomProperty);
            }

            @Override
            public void visit(ATSCustomMoneyProperty moneyCustomProperty) {
                editableCP[0] = new AEditableMoneyCP(moneyCustomProperty);
            }

            @Override
            public void visit(ATSCustomNumericProperty numericCustomProperty) {
                editableCP[0] = new AEditableNumericCP(numericCustomProperty);
            }

            @Override
            public void visit(ATSCustomTextProperty textCustomProperty) {
                editableCP[0] = new AEditableTextCP(textCustomProperty);
            }

            @Override
            public void visit(ATSCustomOptionProperty optionCustomProperty) {
                editableCP[0] = new AEditableOptionCP(optionCustomProperty);
            }
        };

        customProperty.iTSCustomPropertyVisit(visitor);

        // Stays null if the property's visit call invokes none of these methods; the caller then
        // gets null.
        if (editableCP[0] != null) {
            editableCP[0].setListener(listener);
        }

        return editableCP[0];
    }

    public JSONObject getActionJson() {
        return mCustomProperty.toJson();
    }

    public abstract boolean isCompleted();

    public abstract void visitInstance(IEditableCPVisitor visitor);

    public interface AEditableCPListener {
        void onCustomPropertyEdited(AEditableCP editableCP);
    }
}
