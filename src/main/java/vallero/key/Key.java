/*
 * Serializable base for query keys; subclasses supply a class label and their joined text.
 */
package vallero.key;

import java.io.Serializable;

/**
 * <pre>
 * 基类，所有Key的子类都指 具备了location category等元素的key对象
 */
public abstract class Key implements Serializable {

	private static final long serialVersionUID = 1L;

	public abstract String getClassName();

	public abstract String getString();
}
