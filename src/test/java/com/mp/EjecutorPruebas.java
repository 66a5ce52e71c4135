package com.mp;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner of the app's tests. The stand-in (package standin, with its FTP and SFTP libraries)
 * is left outside the sandbox, so one instance serves every test class of the run and any test can stop and start it.
 */
public class EjecutorPruebas extends RobolectricTestRunner {

	public EjecutorPruebas(Class<?> clase) throws InitializationError {
		super(clase);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod metodo) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(metodo)).doNotAcquirePackage("standin")
				.doNotAcquirePackage("org.apache.sshd").doNotAcquirePackage("org.apache.ftpserver").doNotAcquirePackage("org.apache.mina").build();
	}
}
