// Stands in for AndEngine's IParticleEmitter.
package org.andengine.entity.particle.emitter;

public interface IParticleEmitter {
}
