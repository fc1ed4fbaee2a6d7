// Stand-in for the engine's own Dagger module: what the host provides to the HTTP handlers.
package com.e1c.g5rt.appengine.host;

import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataSnapshot;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeScope;
import com.e1c.g5rt.appengine.core.runtime.espi.IContainerInfoProvider;
import com.e1c.g5rt.appengine.core.ui.runtime.ObjectSerializer;
import com.e1c.g5rt.appengine.ui.misc.runtime.LogSink;

import java.nio.file.Path;

import javax.inject.Named;

import dagger.Module;
import dagger.Provides;

@Module
public final class HostModule
{
	private final Path logFolder;

	public HostModule(Path logFolder)
	{
		this.logFolder = logFolder;
	}

	@Provides
	@RuntimeScope
	static ObjectSerializer provideSerializer()
	{
		return new ObjectSerializer();
	}

	/**
	 * Reads the example application of {@code metadata.json}.
	 */
	@Provides
	@RuntimeScope
	static RtMetadataSnapshot provideMetadataSnapshot(ObjectSerializer serializer)
	{
		return serializer.deserialize(HostModule.class.getResourceAsStream("/metadata.json"), //$NON-NLS-1$
			RtMetadataSnapshot.class);
	}

	@Provides
	static IContainerInfoProvider provideContainerInfo()
	{
		return new IContainerInfoProvider()
		{
		};
	}

	@Provides
	@RuntimeScope
	@Named("errorlog")
	LogSink provideErrorLog(ObjectSerializer serializer)
	{
		return new LogSink(logFolder.resolve("errorlog.log"), serializer); //$NON-NLS-1$
	}

	@Provides
	@RuntimeScope
	@Named("eventlog")
	LogSink provideEventLog(ObjectSerializer serializer)
	{
		return new LogSink(logFolder.resolve("eventlog.log"), serializer); //$NON-NLS-1$
	}

	@Provides
	@RuntimeScope
	@Named("clientlog")
	LogSink provideClientLog(ObjectSerializer serializer)
	{
		return new LogSink(logFolder.resolve("clientlog.log"), serializer); //$NON-NLS-1$
	}
}
